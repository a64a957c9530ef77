/*
 * Runs a JavaScript string in Rhino and returns its completion value as a string. evaluate
 * delegates to executeJavaScript, which enters a context, hides every Java class from the script,
 * evaluates the script in fresh standard objects and exits the context in all cases.
 */
package net.cyratro.android.videoapputilites.util;

import org.mozilla.javascript.ClassShutter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public final class ScriptEvaluator {

	public static String evaluate(String script) {
		return executeJavaScript(script);
	}

	private static String executeJavaScript(String script) {
		final Context rhinoContext = Context.enter();
		// Level -1 makes Rhino interpret the script instead of compiling it to JVM bytecode, which
		// Android cannot load.
		rhinoContext.setOptimizationLevel(-1);
		try {
			// Scripts get no access to Java classes
			rhinoContext.setClassShutter(new ClassShutter() {
				@Override
				public boolean visibleToScripts(String fullClassName) {
					return false;
				}
			});
			final Scriptable scope = rhinoContext.initStandardObjects();

			// Evaluate the script in a fresh standard scope
			final Object result = rhinoContext.evaluateString(scope, script,
					"JavaScript", 1, null);
			return Context.toString(result);
		} finally {
			// Paired with Context.enter, so the thread's context is released even when the script
			// throws.
			Context.exit();
		}
	}

}
