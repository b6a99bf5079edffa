package com.caldanor.bss.injector.util;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.caldanor.bss.injector.annotation.InjectView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 按 @InjectView 注解注入控件：把 findViewById(id) 的结果赋给字段，
 * 并把注解里写的方法名绑定为该控件的点击、长按、焦点、触摸、按键处理方法。
 * 须在 setContentView 之后调用。
 */
public class InjectorUtil {
	private static InjectorUtil instance;

	private InjectorUtil() {
	}

	public static synchronized InjectorUtil getInstance() {
		if (instance == null) {
			instance = new InjectorUtil();
		}
		return instance;
	}

	public void injectView(Activity activity) {
		for (Field field : activity.getClass().getDeclaredFields()) {
			InjectView inject = field.getAnnotation(InjectView.class);
			if (inject == null || inject.id() == -1) {
				continue;
			}
			View view = activity.findViewById(inject.id());
			try {
				field.setAccessible(true);
				field.set(activity, view);
			} catch (Exception e) {
				throw new RuntimeException("injectView " + field.getName(), e);
			}
			if (view != null) {
				bindEvents(view, activity, inject);
			}
		}
	}

	private void bindEvents(View view, Object handler, InjectView inject) {
		EventListener listener = new EventListener(handler, inject);
		if (inject.click().length() > 0) {
			view.setOnClickListener(listener);
		}
		if (inject.longClick().length() > 0) {
			view.setOnLongClickListener(listener);
		}
		if (inject.focuschange().length() > 0) {
			view.setOnFocusChangeListener(listener);
		}
		if (inject.Touch().length() > 0) {
			view.setOnTouchListener(listener);
		}
		if (inject.key().length() > 0) {
			view.setOnKeyListener(listener);
		}
	}

	/** 把控件事件转给注解所写名字的方法（参数与对应监听接口的方法相同） */
	private static class EventListener implements View.OnClickListener,
			View.OnLongClickListener, View.OnFocusChangeListener,
			View.OnTouchListener, View.OnKeyListener {
		private Object handler;
		private InjectView inject;

		EventListener(Object handler, InjectView inject) {
			this.handler = handler;
			this.inject = inject;
		}

		public void onClick(View v) {
			invoke(inject.click(), new Class[] { View.class }, v);
		}

		public boolean onLongClick(View v) {
			return isTrue(invoke(inject.longClick(), new Class[] { View.class }, v));
		}

		public void onFocusChange(View v, boolean hasFocus) {
			invoke(inject.focuschange(), new Class[] { View.class, boolean.class }, v, hasFocus);
		}

		public boolean onTouch(View v, MotionEvent event) {
			return isTrue(invoke(inject.Touch(), new Class[] { View.class, MotionEvent.class }, v, event));
		}

		public boolean onKey(View v, int keyCode, KeyEvent event) {
			return isTrue(invoke(inject.key(), new Class[] { View.class, int.class, KeyEvent.class },
					v, keyCode, event));
		}

		private static boolean isTrue(Object result) {
			return result instanceof Boolean && (Boolean) result;
		}

		private Object invoke(String name, Class<?>[] types, Object... args) {
			try {
				Method method = handler.getClass().getDeclaredMethod(name, types);
				method.setAccessible(true);
				return method.invoke(handler, args);
			} catch (Exception e) {
				throw new RuntimeException("no handler " + name, e);
			}
		}
	}
}
