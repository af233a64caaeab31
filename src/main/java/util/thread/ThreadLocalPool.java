/*
 * Defines a zero DEFAULT_VALUE; its static initializer also builds four ThreadLocal instances in a
 * local array.
 */
package util.thread;

abstract public class ThreadLocalPool {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        ThreadLocal<Object>[] pool = new ThreadLocal[4];

        for (int i = 0; i < 4; i ++) {
            pool[i] = new ThreadLocal<Object>();
        }
    }

}
