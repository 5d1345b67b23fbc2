// Generates flc.ast.databinding.*Binding from the layouts, as Android's data binding does: a field per
// android:id named as the id and typed by its tag, the root, and Bindings.bind(layoutId, root).
// Run: java build/Bindings.java <layout dir> <output source dir>
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads each layout once and writes one binding class per layout, plus a Bindings class whose bind
 * switches on the layout id to the matching class.
 */
public class Bindings {
    /**
     * The android namespace. The factory is made namespace-aware so that getAttributeNS can find
     * android:id under it.
     */
    static final String NS = "http://schemas.android.com/apk/res/android";

    /**
     * Maps a layout tag to the class its field is typed by. A tag with a dot is taken as already
     * qualified. View, ViewGroup and ViewStub go to android.view, WebView to android.webkit, and
     * any other tag to android.widget, so TextView becomes android.widget.TextView.
     */
    static String type(String tag) {
        if (tag.contains(".")) return tag;
        if (tag.equals("View") || tag.equals("ViewGroup") || tag.equals("ViewStub")) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    public static void main(String[] args) throws Exception {
        File out = new File(args[1], "flc/ast/databinding");
        out.mkdirs();
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        StringBuilder cases = new StringBuilder();
        // Only .xml files are read, and the sort fixes the order of the classes and of the switch
        // cases from run to run.
        File[] layouts = new File(args[0]).listFiles((d, n) -> n.endsWith(".xml"));
        java.util.Arrays.sort(layouts);
        for (File layout : layouts) {
            String name = layout.getName().replace(".xml", "");
            StringBuilder cls = new StringBuilder();
            // Upper-cases the first letter of each underscore-separated part, so activity_home
            // becomes ActivityHome and then ActivityHomeBinding. Each part needs at least one
            // character for charAt(0).
            for (String part : name.split("_")) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            cls.append("Binding");
            Element root = f.newDocumentBuilder().parse(layout).getDocumentElement();
            List<String[]> fields = new ArrayList<>();
            // getElementsByTagName("*") yields the descendants in document order but not the root,
            // so the root is put first to let its own id make a field too.
            NodeList all = root.getElementsByTagName("*");
            List<Element> elements = new ArrayList<>();
            elements.add(root);
            for (int i = 0; i < all.getLength(); i++) elements.add((Element) all.item(i));
            for (Element e : elements) {
                String id = e.getAttributeNS(NS, "id");
                // Only id declarations and references get a field. An element without android:id
                // is skipped. The field is named by the text after the first slash, so @+id/llHome
                // gives llHome.
                if (id.startsWith("@+id/") || id.startsWith("@id/")) {
                    fields.add(new String[]{type(e.getTagName()), id.substring(id.indexOf('/') + 1)});
                }
            }
            // The generated class keeps the root typed by its own tag and one public final field
            // per id, each looked up with findViewById under the R.id of the same name.
            StringBuilder s = new StringBuilder("package flc.ast.databinding;\n\nimport yebei.yuio.qwe.R;\n\npublic final class ")
                    .append(cls).append(" {\n    private final ").append(type(root.getTagName())).append(" rootView;\n");
            for (String[] fd : fields) s.append("    public final ").append(fd[0]).append(' ').append(fd[1]).append(";\n");
            s.append("\n    private ").append(cls).append("(android.view.View root) {\n        rootView = (")
                    .append(type(root.getTagName())).append(") root;\n");
            for (String[] fd : fields) s.append("        ").append(fd[1]).append(" = root.findViewById(R.id.").append(fd[1]).append(");\n");
            s.append("    }\n\n    public ").append(type(root.getTagName())).append(" getRoot() {\n        return rootView;\n    }\n\n")
                    .append("    public static ").append(cls).append(" bind(android.view.View root) {\n        return new ")
                    .append(cls).append("(root);\n    }\n}\n");
            Files.writeString(new File(out, cls + ".java").toPath(), s);
            // Each layout adds one case to the shared switch, casting its binding to the caller's
            // T.
            cases.append("            case R.layout.").append(name).append(":\n                return (T) ").append(cls).append(".bind(root);\n");
        }
        // A layout id with no case throws IllegalArgumentException.
        Files.writeString(new File(out, "Bindings.java").toPath(), "package flc.ast.databinding;\n\nimport yebei.yuio.qwe.R;\n\n"
                + "public final class Bindings {\n    @SuppressWarnings(\"unchecked\")\n"
                + "    public static <T> T bind(int layoutId, android.view.View root) {\n        switch (layoutId) {\n" + cases
                + "            default:\n                throw new IllegalArgumentException(\"no binding for layout \" + layoutId);\n        }\n    }\n}\n");
    }
}
