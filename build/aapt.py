#!/usr/bin/env python3
"""Packages src/main/res and the manifest with Debian's aapt into the resource apk that Robolectric loads.

Every resource that exists keeps the id the committed R.java gives it: this script copies res/ to
target/res, declares each @+id of the layouts as a value, and writes a public.xml from R.java for the
resources that are defined. R.java itself is never regenerated.
Usage: aapt.py PROJECT_DIR OUT_APK"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

base, out = sys.argv[1], sys.argv[2]
src_res = os.path.join(base, 'src/main/res')
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
res = os.path.join(base, 'target/res')
framework = '/usr/share/android-framework-res/framework-res.apk'

# R.java: type -> name -> id
r_ids = {}
kind = None
for line in open(os.path.join(base, 'src/main/java/com/caldanor/bss/R.java'), encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+)=(-?\d+);', line)
    if m and kind and kind != 'styleable':
        r_ids.setdefault(kind, {})[m.group(1)] = int(m.group(2))

shutil.rmtree(res, ignore_errors=True)
shutil.copytree(src_res, res)

defined = {}  # type -> {R name: resource name}
def define(kind, name):
    defined.setdefault(kind, {})[name.replace('.', '_')] = name

plus_ids = set()
VALUE_TAGS = {'string': 'string', 'string-array': 'array', 'integer-array': 'array', 'array': 'array',
              'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr', 'bool': 'bool',
              'integer': 'integer', 'plurals': 'plurals'}
for folder in sorted(os.listdir(res)):
    path = os.path.join(res, folder)
    kind = folder.split('-')[0]
    for fname in sorted(os.listdir(path)):
        fpath = os.path.join(path, fname)
        if fname.endswith('.xml'):
            text = open(fpath, encoding='utf-8').read()
            plus_ids.update(re.findall(r'@\+id/(\w+)', text))
        if kind != 'values':
            define(kind, fname.split('.')[0])
            continue
        for el in ET.parse(fpath).getroot():
            if el.tag == 'declare-styleable':
                for attr in el.findall('attr'):
                    if attr.get('format') or len(attr):
                        define('attr', attr.get('name'))
            elif el.tag == 'item' and el.get('type'):
                define(el.get('type'), el.get('name'))
            elif el.tag in VALUE_TAGS:
                define(VALUE_TAGS[el.tag], el.get('name'))

ids = os.path.join(res, 'values', 'zz_ids.xml')
os.makedirs(os.path.dirname(ids), exist_ok=True)
with open(ids, 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(plus_ids - set(defined.get('id', {}))):
        f.write('    <item type="id" name="%s"/>\n' % name)
        define('id', name)
    f.write('</resources>\n')

with open(os.path.join(res, 'values', 'zz_public.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind in sorted(defined):
        for rname, name in sorted(defined[kind].items()):
            rid = r_ids.get(kind, {}).get(rname)
            if rid is not None:
                f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, rid))
    f.write('</resources>\n')

os.makedirs(os.path.dirname(out), exist_ok=True)
subprocess.run(['aapt', 'package', '-f', '-M', manifest, '-S', res, '-I', framework, '-F', out],
               check=True)
