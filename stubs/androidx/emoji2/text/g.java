// Stand-in for emoji2's config, which holds its metadata loader.
package androidx.emoji2.text;

public class g {
    public j_2 b;
}
