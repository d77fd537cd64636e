// Stand-in for Luban's CompressionPredicate (top.zibin.luban, not served): which paths to compress.
package top.zibin.luban;

public interface CompressionPredicate {

    /** false: hand the file back as it is. */
    boolean apply(String path);
}
