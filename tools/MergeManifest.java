// Manifest merger for the Maven build, run by tools/android-res.sh as
//   java tools/MergeManifest.java <app manifest> <output> <library manifest>...
// What Gradle's merger did and the app needs at run time: the <application> children (activity,
// activity-alias, service, receiver, provider, meta-data, uses-library) and the top-level
// uses-permission / permission / uses-feature of every library join the app's manifest. An element
// with the same tag and android:name is merged (missing attributes and children are added), so the
// registrars of several libraries end up under one ComponentDiscoveryService. ${applicationId}
// becomes the app package and ".X" class names resolve against the library's package. An app
// element with tools:node="remove" keeps the library's element out; tools:* attributes are dropped.
import java.io.File;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * main parses the app manifest and first takes out every direct child of the root or of
 * <application> marked tools:node="remove", recording its key in the shared removed set. It then
 * goes through the library manifests in argument order and passes each wanted element to merge.
 * merge deep-imports the element, runs resolve on it, then either appends it or fills gaps in the
 * matching app element. stripTools runs only once, at the end, so the tools:node markers can still
 * be read during collection. The merged tree is written, indented, to args[1].
 */
public class MergeManifest {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";
    /**
     * Only these tags under a library's <application> are merged; any other child there is
     * ignored.
     */
    static final Set<String> APP_CHILDREN = new HashSet<>(Arrays.asList(
            "activity", "activity-alias", "service", "receiver", "provider", "meta-data", "uses-library"));
    /**
     * Only these direct children of a library's root are merged, whatever else the library
     * declares.
     */
    static final Set<String> TOP = new HashSet<>(Arrays.asList("uses-permission", "permission", "uses-feature"));

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(new File(args[0]));
        Element root = app.getDocumentElement();
        // DOM returns "" for an absent attribute, so a manifest without package would turn
        // ${applicationId} into an empty string.
        String appPackage = root.getAttribute("package");
        Element application = first(root, "application");
        Set<String> removed = new HashSet<>();
        // Only direct children are checked, so a remove marker nested deeper is never collected
        // and is only stripped later by stripTools.
        for (Element e : children(root)) collectRemoved(e, removed);
        if (application != null) for (Element e : children(application)) collectRemoved(e, removed);
        // Library manifests start at args[2] because args[1] is the output path. Earlier libraries
        // win: a later one can only add missing attributes and children.
        for (int i = 2; i < args.length; i++) {
            Document lib = f.newDocumentBuilder().parse(new File(args[i]));
            Element libRoot = lib.getDocumentElement();
            String libPackage = libRoot.getAttribute("package");
            for (Element e : children(libRoot)) {
                if (TOP.contains(e.getTagName())) merge(app, root, e, libPackage, appPackage, removed);
            }
            Element libApp = first(libRoot, "application");
            // Without an app <application> element, library components are dropped, but the
            // permission-level elements above were already merged.
            if (libApp == null || application == null) continue;
            for (Element e : children(libApp)) {
                if (APP_CHILDREN.contains(e.getTagName())) merge(app, application, e, libPackage, appPackage, removed);
            }
        }
        stripTools(root);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(new File(args[1])));
    }

    static void collectRemoved(Element e, Set<String> removed) {
        if ("remove".equals(e.getAttributeNS(TOOLS, "node"))) {
            // The key is tag plus "|" plus android:name, so an element with no android:name gets a
            // key such as "uses-feature|".
            removed.add(e.getTagName() + "|" + e.getAttributeNS(ANDROID, "name"));
            e.getParentNode().removeChild(e);
        }
    }

    static void merge(Document app, Element parent, Element libElement, String libPackage, String appPackage,
                      Set<String> removed) {
        Element imported = (Element) app.importNode(libElement, true);
        // Names are resolved before the key is built, so a library's ".Foo" in package a.b is
        // compared as a.b.Foo against the app and against the removed keys.
        resolve(imported, libPackage, appPackage);
        String name = imported.getAttributeNS(ANDROID, "name");
        String key = imported.getTagName() + "|" + name;
        if (removed.contains(key)) return;
        Element existing = null;
        for (Element e : children(parent)) {
            // The loop does not stop at a match, so if several elements share the key, the last
            // one is merged into.
            if (e.getTagName().equals(imported.getTagName()) && e.getAttributeNS(ANDROID, "name").equals(name)) existing = e;
        }
        if (existing == null) {
            parent.appendChild(imported);
            return;
        }
        NamedNodeMap attrs = imported.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            // Attributes already on the app element are kept. For example, an app
            // android:exported="false" stays, and only the library's attributes that are absent
            // get copied.
            if (!existing.hasAttributeNS(a.getNamespaceURI(), a.getLocalName())) {
                existing.setAttributeNodeNS((Attr) a.cloneNode(true));
            }
        }
        for (Element child : children(imported)) {
            boolean same = false;
            for (Element e : children(existing)) {
                if (e.getTagName().equals(child.getTagName())
                        && e.getAttributeNS(ANDROID, "name").equals(child.getAttributeNS(ANDROID, "name"))
                        && !e.getAttributeNS(ANDROID, "name").isEmpty()) same = true;
            }
            // appendChild moves the node out of imported. This is safe only because children()
            // returned a snapshot list.
            if (!same) existing.appendChild(child);
        }
    }

    static void resolve(Element e, String libPackage, String appPackage) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            String v = a.getValue().replace("${applicationId}", appPackage);
            if (ANDROID.equals(a.getNamespaceURI()) && "name".equals(a.getLocalName()) && v.startsWith(".")
                    && !"meta-data".equals(e.getTagName())) {
                v = libPackage + v;
            }
            a.setValue(v);
        }
        for (Element child : children(e)) resolve(child, libPackage, appPackage);
    }

    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // The loop runs backwards because removing an attribute shrinks the live NamedNodeMap. The
        // value check also drops the xmlns:tools declaration, whose value is the tools URI.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS.equals(a.getNamespaceURI()) || TOOLS.equals(a.getValue())) e.removeAttributeNode(a);
        }
        for (Element child : children(e)) stripTools(child);
    }

    static Element first(Element parent, String tag) {
        for (Element e : children(parent)) if (e.getTagName().equals(tag)) return e;
        return null;
    }

    static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        // The result is a copied list of element nodes only, so callers may remove or move nodes
        // while iterating. Text and comments are skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) list.add((Element) n);
        }
        return list;
    }
}
