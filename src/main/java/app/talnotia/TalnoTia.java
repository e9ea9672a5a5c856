/*
 * Evaluates expressions written as JSON against a data object, using a table of named operations.
 * The constructor registers a fixed set of operations, each keyed by its c() value. apply parses
 * each source string once into a cache. It builds an evaluator from the operation table on first
 * use after any registration, then evaluates the parsed tree, passing the string "$" as the third
 * argument.
 */
package app.talnotia;

import db.b_2;
import db.c_2;

import eb.A_2;
import eb.D_2;
import eb.E_2;
import eb.F_2;
import eb.G_2;
import eb.e_2;
import eb.f_2;
import eb.g_2;
import eb.h_2;
import eb.i_2;
import eb.j_2;
import eb.k_2;
import eb.l_2;
import eb.m_2;
import eb.u_2;
import eb.x_2;
import eb.y_2;
import eb.z_2;

import io.github.jamsesso.talnotia.ast.TalnoTiaParseException;
import io.github.jamsesso.talnotia.evaluator.TalnoTiaEvaluationException;

import j$.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class TalnoTia {

	/**
	 * Built lazily from the operation table and reset to null by register, so the next apply
	 * rebuilds it with any new operation. It is volatile so that a rebuild on one thread is
	 * visible to others.
	 */
	private volatile b_2 evaluator = null;

	private final Map operationCache = new ConcurrentHashMap();

	private final Map operations = new ConcurrentHashMap();

	/**
	 * Null, false, NaN, zero, and empty strings, collections and arrays count as false. Infinities
	 * and every other object count as true. For example, 0.0 and an empty list give false, while
	 * "0" gives true, because strings are checked only for emptiness.
	 */
	public static boolean isTruthy(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof Boolean) {
			return ((Boolean) obj).booleanValue();
		}
		if (obj instanceof Number) {
			if ((obj instanceof Double) && ((Double) obj).isNaN()) {
				return false;
			}
			if ((obj instanceof Double) && ((Double) obj).isInfinite()) {
				return true;
			}
			if ((obj instanceof Float) && ((Float) obj).isNaN()) {
				return false;
			}
			if ((obj instanceof Float) && ((Float) obj).isInfinite()) {
				return true;
			}
			return ((Number) obj).doubleValue() != 0.0;
		}
		if (obj instanceof String) {
			return !((String) obj).isEmpty();
		}
		if (obj instanceof Collection) {
			return !((Collection) obj).isEmpty();
		}
		if (obj.getClass().isArray()) {
			return Array.getLength(obj) > 0;
		}
		return true;
	}

	public TalnoTia() {
		register(u_2.d);
		register(u_2.e);
		register(u_2.f);
		register(u_2.g);
		register(u_2.h);
		register(u_2.i);
		register(u_2.j);
		register(A_2.b);
		register(A_2.c);
		register(A_2.d);
		register(A_2.e);
		register(h_2.b);
		register(h_2.c);
		register(f_2.a);
		register(j_2.b);
		register(E_2.a);
		register(F_2.b);
		register(z_2.b);
		register(z_2.c);
		register(l_2.b);
		register(l_2.c);
		register(k_2.b);
		register(m_2.a);
		register(g_2.a);
		register(D_2.a);
		register(eb.a_2.a);
		register(eb.b_2.b);
		register(eb.b_2.c);
		register(x_2.a);
		register(i_2.a);
		register(e_2.a);
		register(G_2.a);
		register(y_2.b);
		register(y_2.c);
	}

	public TalnoTia register(c_2 expression) {
		// A later registration with the same key replaces the earlier operation.
		this.operations.put(expression.c(), expression);
		this.evaluator = null;
		return this;
	}

	public Object apply(String json, Object data) throws TalnoTiaParseException, TalnoTiaEvaluationException {
		// parsed expressions are cached per source string
		if (!this.operationCache.containsKey(json)) {
			this.operationCache.put(json, cb.h_2.c(json));
		}
		b_2 current = this.evaluator;
		if (current == null) {
			current = new b_2(this.operations);
			this.evaluator = current;
		}
		return current.a((cb.c_2) this.operationCache.get(json), data, "$");
	}
}
