// Stand-in for emoji2's emoji span type.
package androidx.emoji2.text;

public class EmojiSpan {
}
