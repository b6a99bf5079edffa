/*
 * Pairs a Chinese display name with a field name and chooses the label to show.
 */
package com.caldanor.bss.common;

public class Cn_En{
		private String value_cn;//字段中文名称
		private String value_en;//字段名称
		public String getValue_cn() {
			return value_cn;
		}
		public void setValue_cn(String value_cn) {
			this.value_cn = value_cn;
		}
		public String getValue_en() {
			return value_en;
		}
		public void setValue_en(String value_en) {
			this.value_en = value_en;
		}
		@Override
		public String toString() {
			if(value_cn!=null&&!"".equals(value_cn)){
				return value_cn;
			}
			else{
				if(value_en!=null&&!"".equals(value_en))
					return "用户："+value_en;
				else
					return "未知用户";
			}

		}
	}
