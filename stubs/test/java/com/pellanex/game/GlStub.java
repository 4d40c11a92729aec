// Stand-in for the phone's GPU (OpenGL ES), which Robolectric does not have: answers ids for
// glGen*/glCreate*, success for compile and link status, no active attributes or uniforms, and
// draws nothing.
package com.pellanex.game;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class GlStub {
	private static final AtomicInteger ids = new AtomicInteger(1);

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> answer(method.getName(), method.getReturnType(), args, ""));
	}

	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> answer(method.getName(), method.getReturnType(), args, "OpenGL ES 2.0"));
	}

	private static Object answer(String name, Class<?> type, Object[] args, String text) {
		if (name.startsWith("glGen") || name.startsWith("glCreate")) {
			if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
				IntBuffer out = (IntBuffer) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) {
					out.put(out.position() + i, ids.getAndIncrement());
				}
				return null;
			}
			return ids.getAndIncrement();
		}
		// Only compile and link status answer true here; any other pname reads 0, where a real
		// OpenGL driver reports its actual value.
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			int pname = (Integer) args[1];
			boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
			((IntBuffer) args[2]).put(0, status ? GL20.GL_TRUE : 0);
			return null;
		}
		// Every pname reads 4096 here, unlike OpenGL, which writes the value of the state asked
		// for.
		if (name.equals("glGetIntegerv")) {
			((IntBuffer) args[1]).put(0, 4096);
			return null;
		}
		if (type == String.class) {
			return text;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == boolean.class) {
			return false;
		}
		if (type == float.class) {
			return 0f;
		}
		return null;
	}
}
