/*
 * Fixed set of climb properties, each pairing a human-readable explanation with an image name. The
 * image name serves as the key in the code shown here. getName returns it, getProperty finds a
 * constant by it, and printXML writes it as the text of a prop element. UIHelper lowercases it to
 * find a matching drawable.
 */
package cc.renretia.lib.climbLib;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Enum, representing the different supported properties of a climb
 *
 */
public enum ClimbProperties {
	BAD_ROUTE ("Dårlig rute","Icon_smily_n"),
	GOOD_ROUTE ("God rute","Icon_smily_p1"),
	VERY_GOOD_ROUTE ("Rigtig god rute","Icon_smily_p2"),
	CLASSIC_ROUTE ("Super rute/klassiker","Icon_smily_p3"),
	
	HARD_PRO ("Dårlige eller manglende sikringsmuligheder","Icon_naturlige_n"),
	GOOD_PRO ("Gode og mange sikringer","Icon_naturlige_p"),
	
	LOOSE ("Løs","Icon_los"),
	FIRM ("Fast","Icon_fast"),
	
	STD_EQUIP ("Standard udstyr","Icon_normal_udstyr"),
	SPECIAL_EQUIP ("Special udstyr eks mikrokiler, tricam m.m.","Icon_special_udstyr"),
	
	SUNNY ("Sol hele dagen","Icon_sol"),
	SUNNY_MORNING ("Sol om formiddagen","Icon_sol_formiddag"),
	SUNNY_AFTER ("Sol om eftermiddagen","Icon_sol_eftermiddag"),
	SHADOW ("Skygge hele dagen","Icon_skygge"),
	WET ("Ofte våd, tørrer langsomt","Icon_vaad"),
	DRY ("Tør i regnvejr","Icon_tor"),
	
	SLAB ("Slab","Icon_slap"),
	VERTICAL ("Lodret","Icon_lodret"),
	OVERHANG ("Overhæng","Icon_overhaeng"),
	ROOF ("Tag","Icon_tag"),
	
	NO_GOOD ("Beskaffenheden af hele ruten er sådan, at man sætter livet på spil ved at klatre den","Icon_pistol"),
	HARD ("Ruten er hård af sin gradering","Icon_haard"),
	
	PUMP ("Pumpende","Icon_pumpende"),
	CRACK ("Rids/Jams","Icon_rids"),
	LAYBACK ("Layback","Icon_layback"),
	BRIDGE ("Bridge","Icon_bridge"),
	CRIMP ("Crimpet","Icon_crimpet"),
	SLOPE ("Slopet","Icon_slupet"),
	TECHNICAL ("Teknisk","Icon_teknisk"),
	BOTANICAL ("Meget vegetation","Icon_botanisk_have"),
	MULTIPITCH ("Multipitch","Icon_multipitch");

	/**
	 * Set once by the constructor and not changed afterwards.
	 */
	private String explanation;
	private String imgName;
	
	ClimbProperties(String explanation, String imgName) {
		this.explanation = explanation;
		this.imgName = imgName;
	}
	
	public String getExplanation() {
		return explanation;
	}
	
	/**
	 * Returns the image name, not the enum constant's name and not the explanation.
	 */
	public String getName() {
		return imgName;
	}
	
	/**
	 * Case-sensitive scan of all constants by image name; for example, "Icon_sol" gives SUNNY. An
	 * unknown name gives null, so callers must check the result, and a null argument throws.
	 */
	public static ClimbProperties getProperty(String img) {
		for (ClimbProperties props:values()) {
			if (img.equals(props.getName())) {
				return props;
			}
		}
		return null;
	}

	/**
	 * Only the image name is written; getProperty turns such text back into the constant.
	 */
	public Element printXML(Document doc) {
		Element attr = doc.createElement("prop");
		Text val = doc.createTextNode(imgName);
		attr.appendChild(val);
		return attr;
	}
}
