/*
 * Exposes a W3C DOM node to scripts as an object read by property name. getTable maps each
 * supported name to a private helper. Results that are nodes are wrapped again through fromNode,
 * so scripts can keep walking the tree. Node lists and attributes come back as LuaTable values. A
 * node that is absent turns into a logged null rather than an exception.
 */
package app.core;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOMNodeWrapper extends KonyJSObject{

	/**
	 * The wrapped node, set once by the constructor and read by every accessor.
	 */
	private Node node=null;

	public DOMNodeWrapper(Object ptr,long jsPtr){
		node=((Node)ptr);
		this.jsHandle=jsPtr;
	}


	/**
	 * A null node is not an error to the caller: the current stack trace is logged at level 2 and
	 * null is returned. A non-null node is handed to KonyJSVM.createJSObject as the single
	 * argument of a kony.net.DOMDocument object, and the result is cast to this class.
	 */
	public static DOMNodeWrapper fromNode(Object ptr){
		if(ptr != null){
			DOMNodeWrapper domNodeWrapper=((DOMNodeWrapper)KonyJSVM.createJSObject("kony.net.DOMDocument",new Object[]{ptr}));
			return domNodeWrapper;
		}
		Exception e=new Exception();
		KonyApplication.getLogger().log(2,"DOMDocument",Log.getStackTraceString(e));
		return null;
	}

	/**
	 * Only a Document has a document element, so any other node type yields null without logging.
	 * A failure while wrapping is logged and also yields null.
	 */
	private DOMNodeWrapper getDocumentElement2(){
		DOMNodeWrapper returnValue=null;
		try{
			if(node instanceof Document){
				returnValue=fromNode(((Document)node).getDocumentElement());
			}
		}catch(Exception e){
			KonyApplication.getLogger().log(2,"DOMDocument",Log.getStackTraceString(e));
		}
		return returnValue;
	}

	private String getTextContent(){
		return node.getTextContent();
	}

	private DOMNodeWrapper getFirstElementChild(){
		// Text and other non-element nodes are skipped. At the end of the tree the result is null,
		// which fromNode logs.
		return fromNode(nextElement(node.getFirstChild()));
	}

	private DOMNodeWrapper getNextElementSibling(){
		return fromNode(nextElement(node.getNextSibling()));
	}

	/**
	 * The walk starts at n itself, so an element passed in is returned unchanged. If no element
	 * follows, the result is null.
	 */
	private static Node nextElement(Node n){
		while(n != null && n.getNodeType() != Node.ELEMENT_NODE){
			n = n.getNextSibling();
		}
		return n;
	}

	private String getNodeName(){
		return node.getNodeName();
	}

	private DOMNodeWrapper getParentNode(){
		return fromNode(node.getParentNode());
	}

	/**
	 * Every child node type is included (text, comments and so on), unlike firstElementChild, and
	 * entries follow NodeList order. A node without children gives an empty table.
	 */
	private LuaTable getChildNodes(){
		LuaTable returnTable=new LuaTable();
		NodeList childNodeList=node.getChildNodes();
		if(childNodeList!=null){
			int len=childNodeList.getLength();
			for(int i=0;i<len;i++){
				Node child=childNodeList.item(i);
				DOMNodeWrapper childKonyNode=fromNode(child);
				returnTable.add(childKonyNode);
			}
		}
		return returnTable;
	}
	/**
	 * Both Document and Element search all descendants; any other node type gives an empty table.
	 * This method has no key in getTable.
	 */
	LuaTable getElementsByTagName2(String tagName){

		NodeList nodes=null;
		if(node instanceof Document){
			nodes=((Document)node).getElementsByTagName(tagName);

		}else if(node instanceof Element){
			nodes=((Element)node).getElementsByTagName(tagName);
		}
		LuaTable returnTable=new LuaTable();
		if(nodes!=null){
			int len=nodes.getLength();
			for(int i=0;i<len;i++){
				Node child=nodes.item(i);
				DOMNodeWrapper childKonyNode=fromNode(child);
				returnTable.add(childKonyNode);
			}
		}
		return returnTable;
	}

	/**
	 * For a Document the attributes are read from its root element. Each attribute is stored under
	 * its name with its string value, so the result is keyed by name rather than a sequence.
	 */
	private LuaTable getAttributes2(){
		LuaTable returnTable=new LuaTable();
		NamedNodeMap masterNode=null;
		if(node instanceof Document){
			masterNode=((Document)node).getDocumentElement().getAttributes();
		}else if(node instanceof Element){
			masterNode=((Node)node).getAttributes();
		}
		if(masterNode!=null){
			int n=masterNode.getLength();
			for(int i=0;i<n;i++){
				Attr attr=(Attr)masterNode.item(i);
				returnTable.setTable(attr.getName(),attr.getValue());
			}
		}
		return returnTable;
	}

	@Override
	public Object getTable(Object key){
		Object value=null;
		// Interning lets == match the string literals below; a key that matches none of them
		// returns null.
		String keyStr=((String)key).intern();
		if(keyStr=="nodeName"){
			value=getNodeName();
		}else if(keyStr=="documentElement"){
			value=getDocumentElement2();
		}else if(keyStr=="textContent"){
			value=getTextContent();
		}else if(keyStr=="firstElementChild"){
			value=getFirstElementChild();
		}else if(keyStr=="nextElementSibling"){
			value=getNextElementSibling();
		}else if(keyStr=="parentNode"){
			value=getParentNode();
		}else if(keyStr=="childNodes"){
			value=getChildNodes();
		}else if(keyStr=="attributes"){
			value=getAttributes2();
		}
		return value;
	}
}
