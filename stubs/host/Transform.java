package host;

import java.io.InputStream;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.HashMap;
import java.util.Map;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Stand-in for the build-time transform (the host, not part of this project) that weaves the
 * extension classes into an app. It does only what the okhttp bridges need: in a copy of the
 * extension class, defined beside it under the name + "Woven", each method that carries
 * SafeDKMethodWriter has its MethodWriter() call replaced by a call of callMethod on its first
 * parameter, an instance of className, returning returnType. The annotation is read from the class
 * file, not by reflection, so that only the bridged okhttp generation is ever loaded.
 */
public final class Transform {
    private static final String METHOD_WRITER = "Lcom/safedk/android/utils/annotations/SafeDKMethodWriter;";

    /** Returns the woven bridge whose SafeDKMethodWriter names className. */
    public static MethodHandle bridge(Class<?> extension, String className) throws Exception {
        String name = Type.getInternalName(extension);
        ClassReader reader;
        try (InputStream in = extension.getResourceAsStream(extension.getSimpleName() + ".class")) {
            reader = new ClassReader(in);
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        String[] bridge = new String[2];
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public void visit(int version, int access, String n, String signature, String superName, String[] interfaces) {
                super.visit(version, access, name + "Woven", signature, superName, interfaces);
            }

            @Override
            public MethodVisitor visitMethod(int access, String method, String descriptor, String signature, String[] exceptions) {
                Map<String, Object> values = new HashMap<>();
                return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, method, descriptor, signature, exceptions)) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String type, boolean visible) {
                        AnnotationVisitor next = super.visitAnnotation(type, visible);
                        return !type.equals(METHOD_WRITER) ? next : new AnnotationVisitor(Opcodes.ASM9, next) {
                            @Override
                            public void visit(String key, Object value) {
                                values.put(key, value);
                                super.visit(key, value);
                            }
                        };
                    }

                    @Override
                    public void visitMethodInsn(int opcode, String owner, String n, String desc, boolean isInterface) {
                        if (values.isEmpty() || !owner.equals(name) || !n.equals("MethodWriter")) {
                            super.visitMethodInsn(opcode, owner, n, desc, isInterface);
                            return;
                        }
                        if (className.equals(values.get("className"))) {
                            bridge[0] = method;
                            bridge[1] = descriptor;
                        }
                        super.visitVarInsn(Opcodes.ALOAD, 0);
                        super.visitMethodInsn(Opcodes.INVOKEVIRTUAL, internal(values.get("className")),
                                (String) values.get("callMethod"), "()L" + internal(values.get("returnType")) + ";", false);
                    }
                };
            }
        }, 0);

        MethodHandles.Lookup lookup = MethodHandles.privateLookupIn(extension, MethodHandles.lookup());
        Class<?> woven;
        try {
            woven = lookup.findClass(extension.getName() + "Woven");
        } catch (ClassNotFoundException e) {
            woven = lookup.defineClass(writer.toByteArray());
        }
        return lookup.findStatic(woven, bridge[0], MethodType.fromMethodDescriptorString(bridge[1], extension.getClassLoader()));
    }

    private static String internal(Object className) {
        return ((String) className).replace('.', '/');
    }
}
