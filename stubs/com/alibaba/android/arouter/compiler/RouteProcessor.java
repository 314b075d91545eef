// Stand-in for ARouter's route compiler: writes META-INF/arouter/routes.properties, each @Route path to its class.
package com.alibaba.android.arouter.compiler;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.StandardLocation;

/**
 * Compiled into target/processor before the main compile, which names it with -processor. The
 * file it writes lands in target/classes, where ARouter.init reads it from the class path.
 */
@SupportedAnnotationTypes(RouteProcessor.ROUTE)
public class RouteProcessor extends AbstractProcessor {

    /**
     * The real ARouter compiler generates Java route classes; this stub writes only a properties
     * file of path=class lines.
     */
    static final String ROUTE = "com.alibaba.android.arouter.facade.annotation.Route";
    static final String ROUTES_FILE = "META-INF/arouter/routes.properties";

    private final Map<String, String> routes = new TreeMap<>();

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        for (TypeElement annotation : annotations) {
            for (Element element : roundEnv.getElementsAnnotatedWith(annotation)) {
                String path = pathOf(element);
                String type = processingEnv.getElementUtils().getBinaryName((TypeElement) element).toString();
                String before = routes.put(path, type);
                if (before != null && !before.equals(type)) {
                    processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR,
                            "route " + path + " is taken by both " + before + " and " + type, element);
                }
            }
        }
        if (roundEnv.processingOver() && !routes.isEmpty()) {
            write();
        }
        return true;
    }

    private static String pathOf(Element element) {
        for (AnnotationMirror mirror : element.getAnnotationMirrors()) {
            if (mirror.getAnnotationType().toString().equals(ROUTE)) {
                for (Map.Entry<? extends ExecutableElement, ? extends AnnotationValue> entry : mirror.getElementValues().entrySet()) {
                    if (entry.getKey().getSimpleName().contentEquals("path")) {
                        return String.valueOf(entry.getValue().getValue());
                    }
                }
            }
        }
        // A class whose @Route has no path is filed under the empty path.
        return "";
    }

    private void write() {
        try (Writer out = processingEnv.getFiler().createResource(StandardLocation.CLASS_OUTPUT, "", ROUTES_FILE).openWriter()) {
            for (Map.Entry<String, String> route : routes.entrySet()) {
                out.write(route.getKey() + "=" + route.getValue() + "\n");
            }
        } catch (IOException e) {
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "cannot write " + ROUTES_FILE + ": " + e);
        }
    }
}
