package android.support.v4.app;

/** Build only: arouter-compiler looks this type up and fails without it. */
public class Fragment {
}
