/*
 * Hands out integer IDs from a fixed pool of 100 entries numbered 1 to 100, marking each one taken
 * until it is released.
 */
package unnamed;

import java.util.Random;

/**
 * Pool of IDs. Falls back to a random ID
 * when all pooled IDs are taken.
 */
public class IdPool {
  public int id;
  public boolean free = true;

  public static Random random = new Random();
  public static IdPool[] pool = new IdPool[100];

  static {
    for (int i = 0; i < pool.length; i++) {
      pool[i] = new IdPool(i + 1);
    }
  }

  public IdPool(int id) {
    this.id = id;
  }

  public static IdPool acquire() {
    for (int i = 0; i < pool.length; i++) {
      if (pool[i].free) {
        pool[i].free = false;
        return pool[i];
      }
    }
    // With every pooled ID taken, a new untracked entry is made. Its ID is the absolute random
    // value mod 1000 plus 101, normally 101 to 1100, above all pooled IDs. These IDs can repeat,
    // and release() ignores them.
    return new IdPool(Math.abs(random.nextInt())%1000 + 101);
  }

  public static int acquireId() {
    return acquire().id;
  }

  public static void release(int id) {
    if (id < 1 || id > pool.length) return;
    else pool[id - 1].free = true;
  }
}
