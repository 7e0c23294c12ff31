// Stand-in for the host: Robolectric lacks the native Expat parser behind android.util.Xml.parse,
// which ClimbDB and LatestInfo use. This shadow parses with the JDK's own SAX parser, with
// namespaces on as Expat has them, so that android.sax finds the elements. Test class path only.
package cc.renretia.android.robolectric;

import android.util.Xml;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

@Implements(Xml.class)
public class ShadowXml {

  @Implementation
  protected static void parse(Reader in, ContentHandler contentHandler) throws IOException, SAXException {
    parse(new InputSource(in), contentHandler);
  }

  @Implementation
  protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler)
      throws IOException, SAXException {
    InputSource source = new InputSource(in);
    source.setEncoding(encoding.name().replace('_', '-'));
    parse(source, contentHandler);
  }

  private static void parse(InputSource source, ContentHandler contentHandler) throws IOException, SAXException {
    SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
    factory.setNamespaceAware(true);
    try {
      XMLReader reader = factory.newSAXParser().getXMLReader();
      reader.setContentHandler(contentHandler);
      reader.parse(source);
    } catch (ParserConfigurationException e) {
      throw new SAXException(e);
    }
  }
}
