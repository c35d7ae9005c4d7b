/*
 * Reads each named class file fully into memory, copies the magic and version words unchanged,
 * then walks the constant pool entry by entry. UTF-8 entries go through map, and every other entry
 * is copied at its fixed size for its tag. Everything after the pool is copied byte for byte, and
 * the file is overwritten only once its whole new image is built. Files are processed one after
 * another, so an exception stops the run with earlier files already rewritten and later ones
 * untouched.
 */
import java.io.*;
import java.nio.file.*;

/**
 * Rewrites, in place, the support-library class names that a pre-androidx library's classes name
 * (refresh-layout on Maven Central is built on android.support) to their androidx homes, by
 * editing the UTF-8 entries of each class file's constant pool. Run: java Jetify.java FILE...
 */
public class Jetify {
    /**
     * Pairs are applied in order with plain substring replacement. That is why the ViewPager entry
     * must precede the broader android/support/v4/view/ prefix: in the other order ViewPager would
     * become androidx/core/view/ViewPager.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        for (String file : args) {
            Path path = Paths.get(file);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(path)));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The first int is the magic number and the second holds the minor and major version;
            // both are copied unchanged.
            out.writeInt(in.readInt());
            out.writeInt(in.readInt());
            // constant_pool_count is one more than the number of slots, and slots are numbered
            // from 1, so the loop starts at 1.
            int count = in.readUnsignedShort();
            out.writeShort(count);
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                out.writeByte(tag);
                switch (tag) {
                    // readUTF and writeUTF use the class file's 2-byte length plus modified UTF-8
                    // encoding. The length is recomputed, so replacements of a different size stay
                    // consistent.
                    case 1: out.writeUTF(map(in.readUTF())); break;
                    // Long and Double entries occupy two pool slots, so the extra i++ skips the
                    // unused second slot.
                    case 5: case 6: copy(in, out, 8); i++; break;
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: copy(in, out, 4); break;
                    // Method handles hold a 1-byte kind and a 2-byte index.
                    case 15: copy(in, out, 3); break;
                    default: copy(in, out, 2);
                }
            }
            // On a ByteArrayInputStream, available() is exactly the number of bytes left: fields,
            // methods and attributes.
            copy(in, out, in.available());
            Files.write(path, bytes.toByteArray());
        }
    }

    static String map(String s) {
        // For example, "Landroid/support/annotation/NonNull;" becomes
        // "Landroid/annotation/NonNull;"… is wrong; it becomes "Landroidx/annotation/NonNull;"
        // because the match is a substring inside the descriptor.
        for (String[] m : MAP) s = s.replace(m[0], m[1]);
        return s;
    }

    static void copy(DataInputStream in, DataOutputStream out, int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        out.write(b);
    }
}
