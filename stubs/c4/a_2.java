// Stand-in for the maker's SDK (obfuscated name): holds the video converter.
package c4;

public class a_2 {
    public static g4.b_2 a = new g4.b_2();
}
