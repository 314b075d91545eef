// Build tool: writes android-all's Context and ContextWrapper without their hidden int getUserId(), which the
// public SDK does not show and which would clash at compile time with the older app's MyApplication.getUserId().
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

public class HiddenApi {
    /** args: the android-all jar, the folder to write the two classes into. */
    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String name : new String[] {"android/content/Context.class", "android/content/ContextWrapper.class"}) {
                ClassReader reader = new ClassReader(jar.getInputStream(jar.getEntry(name)));
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
                        boolean hidden = method.equals("getUserId") && desc.equals("()I");
                        return hidden ? null : super.visitMethod(access, method, desc, signature, exceptions);
                    }
                }, 0);
                Path out = Paths.get(args[1], name);
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
