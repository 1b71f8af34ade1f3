package androidx.work.impl

/** Runs [b], an action handed on as a button's action; [a] selects nothing more. */
public class l_2(@JvmField public val b: () -> Unit, @JvmField public val a: Int) : () -> Unit {
  public override fun invoke() {
    b.invoke()
  }
}
