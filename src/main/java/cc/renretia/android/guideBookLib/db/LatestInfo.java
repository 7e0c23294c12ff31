/*
 * Reads an update manifest: the latestUpdate root carries a numeric version, and each crag child
 * names a file in its file attribute. The whole document is parsed inside the constructor, so the
 * getters return final results once the object exists.
 */
package cc.renretia.android.guideBookLib.db;

import android.sax.Element;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LatestInfo {
    
    /**
     * A missing or non-numeric version attribute makes Integer.parseInt throw
     * NumberFormatException out of the constructor.
     */
    private int climbInfoVersion;

    /**
     * File names are kept in document order, with null for a crag element that has no file
     * attribute; getCrags returns this same list, not a copy.
     */
    private final ArrayList<String> crags = new ArrayList<String>();

    /**
     * The stream is closed once read.
     */
    public LatestInfo(InputStream stream) throws IOException, SAXException {

        RootElement root = new RootElement("latestUpdate");
        Element crag = root.getChild("crag");

        root.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                setClimbInfoVersion(attributes.getValue("version"));
            }
        });

        crag.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                addCrag(attributes.getValue("file"));
            }
        });

        // try-with-resources closes the stream even when parsing throws.
        try (InputStream in = stream) {
            Xml.parse(in, Xml.Encoding.UTF_8, root.getContentHandler());
        }
    }

    public LatestInfo(File file) throws SAXException, FileNotFoundException,
            IOException {
        // The stream opened here is closed by the constructor it delegates to.
        this(new FileInputStream(file));
    }

    private void setClimbInfoVersion(String version) {
        this.climbInfoVersion = Integer.parseInt(version);
    }

    public int getClimbInfoVersion() {
        return climbInfoVersion;
    }

    public void addCrag(String crag) {
        crags.add(crag);
    }

    public List<String> getCrags() {
        return crags;
    }

}
