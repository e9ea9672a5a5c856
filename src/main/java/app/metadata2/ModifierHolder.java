/*
 * Member declaration that carries a type plus operator and suspend flags.
 */
package app.metadata2;

public interface ModifierHolder extends ContainingClassHolder {

	bc.x_2 getType();

	boolean isOperator();

	boolean isSuspend();
}
