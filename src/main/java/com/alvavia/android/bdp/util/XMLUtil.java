/*
 * Static DOM helpers: parse XML from a string or a stream into a Document with external entity and
 * external DTD loading switched off, and read attributes, text and descendant elements. The
 * attribute and text readers accept a null element and return the caller's default. getChild and
 * getChildren need a non-null element. Parse failures of any kind are wrapped in
 * ApplicationException.
 */
package com.alvavia.android.bdp.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLUtil {
	/**
	 * 返回元素e属性id值，如果没有则默认值
	 * @param e
	 * @param id
	 * @param defaultValue
	 * @return
	 */
    public static String getAttribute(Element e,String id,String defaultValue){
    	if(e!=null){
    		String value=e.getAttribute(id);
    		// DOM returns "" for an absent attribute, so missing and blank values both yield the
    		// default; found values are trimmed, e.g. " 5 " gives "5".
    		if(value!=null && value.trim().length()!=0){
    			defaultValue=value.trim();
    		}
    	}
    	return defaultValue;
    } 
    /**
     * 返回元素e的内容标签内容，如：<root>content</root>，返回结果为content
     * @param e
     * @param defaultValue
     * @return
     */
   public static String getText(Element e, String defaultValue) {
	       if(e!=null){
    	        NodeList children = e.getChildNodes();
    	    	// Only the first Text child is used, not the concatenated content: <a>x<b/>y</a>
    	    	// gives "x". CDATA sections count as Text, and a leading whitespace-only text node
    	    	// is returned as-is, untrimmed.
    	    	for (int i = 0; i < children.getLength(); i++) {
			        Node node = children.item(i);
			        if (node instanceof Text) {
			        	Text text = (Text) node;
			        	defaultValue=text.getData();
			        	break;
			        }
			   }
		   }
	   return defaultValue;
   }
    /**
     * 返回元素e属性id值，如果没有则默认值
     * @param e
     * @param id
     * @param defaultValue
     * @return
     */
  public static int getAttribute(Element e,String id,int defaultValue){
    	if(e!=null){
    		String value=e.getAttribute(id);
    		if(value!=null && value.trim().length()!=0){
    			try{
    				// " 12 " gives 12, while "12a" throws and keeps the default.
    				defaultValue=Integer.valueOf(value.trim());
    			}catch(Exception ex){
    				
    			}
    		}
    	}
    	return defaultValue;
  }
  
  
  /**
   * 返回element元素中第一个子标签等于标签名称tagName的元素
   * @param element
   * @param tagName
   * @return
   */
  public static Element getChild(Element element,String tagName){
    	// getElementsByTagName searches all descendants in document order, not only direct
    	// children, so a nested match can be returned.
    	NodeList nodes =element.getElementsByTagName(tagName);
    	Element child=null;
    	if (nodes != null && nodes.getLength()>0) { 
    		Node node = nodes.item(0);
	        if (node instanceof Element) {
	        	child = (Element) node; 
	        }
        }
    	return child;
  }
  /**
   * 返回element元素中所有标签等于标签名称tagName的元素
   * @param element
   * @param tagName
   * @return
   */
  public static NodeList getChildren(Element element,String tagName){
   	// Same descendant search; the NodeList is live and reflects later changes to the tree.
   	return  element.getElementsByTagName(tagName);
  }
  
  /**
   * 创建不解析外部实体的DocumentBuilderFactory，解析器不支持的特性将被忽略
   * @return
   */
  private static DocumentBuilderFactory newSecureFactory(){
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// All three calls share one try, so a feature the parser rejects stops the sequence,
			// and the features after it keep the parser's defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			
		}
		return factory;
  }
  
  public static Document toDocument(String xml) throws ApplicationException{
		DocumentBuilderFactory factory = newSecureFactory();  
		Document doc;
		try {
				DocumentBuilder docBuilder = factory.newDocumentBuilder();
				// getBytes uses the platform default charset, UTF-8 on Android, so the bytes may
				// not match an encoding declared inside the XML.
				InputStream is = new ByteArrayInputStream(xml.getBytes());
				doc = docBuilder.parse(is);
                return doc;
		} catch (Exception e) {
			// The XML text becomes the exception message with the parse error as cause; a null xml
			// fails inside the try and is wrapped the same way.
			throw new ApplicationException(xml,e);
		}
	}
	public static Document toDocument(InputStream is) throws ApplicationException{
		DocumentBuilderFactory factory = newSecureFactory();  
		Document doc;
		try {
                DocumentBuilder docBuilder = factory.newDocumentBuilder();
                // The stream is not closed here; the caller keeps ownership of it.
                doc = docBuilder.parse(is);
                return doc;
		} catch (Exception e) { 
			throw new ApplicationException("XML转化失败",e);
		}
	}
  
}
