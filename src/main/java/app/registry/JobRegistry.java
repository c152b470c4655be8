package app.registry;

import app.store.f_2;

import l9.t_2;

public abstract class JobRegistry {
  public static final e9.f_2 defaultJob;

  static {
    // These calls and the t_2 read run once, in this order. Only the third result is kept.
    f_2.m(new j9.b_2(4));
    f_2.m(new j9.b_2(1));
    defaultJob = f_2.m(new j9.b_2(2));
    // Reading the field initializes t_2 at this point.
    int value = t_2.b;
    f_2.m(new j9.b_2(3));
  }
}
