package com.alvavia.android.bdp.util.bean;

import com.alvavia.android.bdp.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Converts between beans, maps and XML text by reflection. Properties come from the class's own
 * declared fields, keyed by lower-cased name, and are paired with public accessors whose names
 * match.
 */
public class BeanInfo extends BeanUtil {
	/**
	 * Per-class property cache that every caller shares. Entries are never removed, so a class is
	 * scanned for fields only once.
	 */
	private static Map<Class, Map<String, BeanProperty>> beans = new Hashtable<Class, Map<String,BeanProperty>>();
	
	
	
	/**
	 * 
	 * @Title: cacheProperties 
	 * @Description: 根据不同的Class类,获取该类的所有属性
	 * @param clazz
	 * @return Map<String,BeanProperty>
	 * @throws
	 */
	protected static Map<String, BeanProperty> cacheProperties(Class clazz){
		Map<String, BeanProperty> properties = new Hashtable<String, BeanProperty>();
		if(clazz == null) return properties;
		// A non-null class replaces the empty map above, so the map returned is the cached one.
		properties = beans.get(clazz);
		if(properties == null){
			properties = new Hashtable<String, BeanProperty>();
			// getDeclaredFields covers only this class, so inherited fields get no property and
			// cannot be read or set here.
			Field[] fields = clazz.getDeclaredFields();
			System.out.println("class=" + clazz.getName() + ":\r\n");
			for(Field field : fields){
				// Fields differing only in case share one key, and the last one put wins.
				String fieldName = field.getName().toLowerCase();
				properties.put(fieldName, new BeanProperty(field));
			}
			beans.put(clazz, properties);
		}
		return properties;
	}
	
	/**
	 * 
	 * @Title: cachePropertiesMethod 
	 * @Description: 更加Class类获取所有public的set,get和is方法,按上面获取的所有属性封装到map中 
	 * @param clazz
	 * @return void
	 * @throws
	 */
	protected static void cachePropertiesMethod(Class clazz){
		
		if(clazz == null) return;
		Map<String, BeanProperty> properties = beans.get(clazz);
		// Only attaches methods to properties cached by cacheProperties, so that call must come
		// first or nothing happens.
		if(properties == null) return;
		Method[] methods = clazz.getMethods();
		System.out.println("class=" + clazz.getName() + ":\r\n");
		for(Method method : methods){
			String name = method.getName();
			Class[] parameterTypes = method.getParameterTypes();
			if(name.startsWith("set") && parameterTypes.length == 1){
				// Example: setUserName gives "username", which matches a field userName.
				String propertyName = name.substring("set".length()).toLowerCase();
				int modifies = method.getModifiers();
				// Final setters are skipped, so their properties stay without a set method.
				if(Modifier.isPublic(modifies) && !Modifier.isFinal(modifies)){
					BeanProperty property = properties.get(propertyName);
					if(property != null) property.setSetMethod(method);
				}
				
			} else if(name.startsWith("get")
					&& parameterTypes.length == 0
			) {
				String propertyName = name.substring("get".length()).toLowerCase();
				int modifies = method.getModifiers();
				if(Modifier.isPublic(modifies)) {
					BeanProperty property = properties.get(propertyName);
					if(property != null) property.setGetMethod(method);
				}
			} else if(name.startsWith("is")
					&& parameterTypes.length == 0
			){
				// If both getX and isX exist, whichever comes later in getMethods order becomes
				// the getter.
				String propertyName = name.substring("is".length()).toLowerCase();
				int modifies = method.getModifiers();
				if(Modifier.isPublic(modifies)) {
					BeanProperty property = properties.get(propertyName);
					if(property != null) property.setGetMethod(method);
				}
			}
			
		}
	}
	
	/**
	 * 
	 * @Title: setProperty 
	 * @Description: 通过反射方法设置Set方法,给相应的变量赋值
	 * @param obj
	 * @param fieldName 
	 * @param value
	 * @return void
	 * @throws
	 */
	public static <T> void setProperty(T obj, String fieldName, Object value){
		Map<String, BeanProperty> properties = BeanInfo.cacheProperties(obj.getClass());
		// Runs on every call, even for a cached class, and re-attaches the methods.
		BeanInfo.cachePropertiesMethod(obj.getClass());
		BeanProperty beanProperty = properties.get(fieldName.toLowerCase());
		if(beanProperty == null) { 
			return;   //未能在缓存中找到该变量名称的映射
		}
		Method method = beanProperty.getSetMethod();
		if(method == null) return;        //Set方法为空
		Class[] types = method.getParameterTypes();
		// Failures are logged and the field is left unset. This includes a setter that throws and
		// a conversion to null passed to a primitive parameter.
		if(types.length > 0){
			try {
				method.invoke(obj, toSetMethodParameter(types[0], value));
			} catch (Exception e) {
				Log.e("setProperty::赋值失败,fieldName=" + fieldName, e);
			}
		}
		else
		{
			Log.e("setProperty::找不到Set方法,fieldName=" + fieldName);
		}
	}
	
	/**
	 * 
	 * @Title: toMap 
	 * @Description: 通过反射方法从obj获取变量值,封装到map中
	 * @param obj
	 * @return Map
	 * @throws
	 */
	public static Map toMap(Object obj){
		if(obj == null) return null;
		BeanInfo.cacheProperties(obj.getClass());
		BeanInfo.cachePropertiesMethod(obj.getClass());
		// Non-null here, because cacheProperties just stored it for this non-null class.
		Map<String, BeanProperty> properties = beans.get(obj.getClass());
		Set<String> keys = properties.keySet();	
		Map result = new Hashtable();
		for(String key : keys){
			BeanProperty property = properties.get(key);
			Method getMethod = property.getGetMethod();
			if(getMethod == null) continue;
			try {
				Object value = getMethod.invoke(obj);
				// A nested Map or List is converted value by value (see toValue). Other values,
				// including nested beans, are stored as they are.
				if(value instanceof Map){
					result.put(key, toMap((Map)value));
				} else if (value instanceof List){
					result.put(key, toList((List)value));
				} else {
					result.put(key, value);
				}
			} catch (Exception e) {
			}			
		}
		return result;
	}
	
	/**
	 * 
	 * @Title: toObject 
	 * @Description: 将map中值赋值给Class类的变量
	 * @param clazz
	 * @param map
	 * @return Object
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws
	 */
	public static Object toObject(Class clazz, Map map) throws IllegalAccessException, InstantiationException{
		BeanInfo.cacheProperties(clazz);
		BeanInfo.cachePropertiesMethod(clazz);
		// Needs an accessible no-argument constructor. Otherwise the declared exceptions are
		// thrown.
		Object result = clazz.newInstance();
		Set keys = map.keySet();
		
		Map<String, BeanProperty> properties = beans.get(clazz);
		
		for(Object key : keys){
			String property = key.toString().toLowerCase();
			BeanProperty bp = properties.get(property);
			if(bp == null) continue;
			Method set = bp.getSetMethod();
			if(set == null) continue;
			Object value = map.get(key);
			// Null entries are skipped, so the new instance keeps its field defaults.
			if(value == null) continue;	
			BeanInfo.setProperty(result, key.toString(), value);
		}
		return result;
	}
	
	/**
	 * 
	 * @Title: toObjectMap 
	 * @Description: 把map转化为Class类,然后全部放在Map中返回.
	 * @param clazz
	 * @param map
	 * @return Map
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws
	 */
	public static Map toObjectMap(Class clazz, Map<Object,Map> map) throws IllegalAccessException, InstantiationException{
		Map result = new Hashtable();
		Set<Object> keys = map.keySet();
		for(Object key : keys){
			Object value = map.get(key);
			// Entries whose value is not a Map are left out of the result.
			if(value instanceof Map){
				result.put(key, toObject(clazz, (Map)value));
			}
		}
		return result;
	}
	
	/**
	 * 
	 * @Title: toObjectList 
	 * @Description: 把map转化为Class类,然后全部放在List中返回.
	 * @param clazz
	 * @param list
	 * @return List
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws
	 */
	public static List toObjectList(Class clazz, List<Map> list) throws IllegalAccessException, InstantiationException{
		List result = new ArrayList();
		for(Map map : list){
			result.add(toObject(clazz, map));
		}
		return result;
	}
	
	/**
	 * 
	 * @Title: toXML 
	 * @Description: 返回UTF-8编码的xml格式字符串
	 * @param obj
	 * @return String
	 * @throws
	 */
	public static String toXML(Object obj){
		// A null object gives a null map, so the result is "".
		return toXMLResult(toMap(obj), "UTF-8");
	}
	
	/**
	 * 
	 * @Title: toXML 
	 * @Description: 返回指定编码的xml格式字符串
	 * @param obj
	 * @param encode
	 * @return String
	 * @throws
	 */
	public static String toXML(Object obj, String encode){
		return toXMLResult(toMap(obj), encode);
	}
	
	/**
	 * 将map中的每个值通过toValue转换后放入新的map
	 * @param obj
	 * @return Map
	 */
	private static Map toMap(Map obj){
		if(obj == null) return null;
		Set keys = obj.keySet();
		Map result = new Hashtable();
		for(Object key : keys){
			Object value = obj.get(key);
			result.put(key, toValue(value));
		}
		return result;
	}
	
	/**
	 * 将list中的每个元素通过toValue转换后放入新的list
	 * @param obj
	 * @return List
	 */
	private static List toList(List obj){
		if(obj == null) return null;
		List result = new ArrayList();
		for(Object value : obj){
			result.add(toValue(value));
		}
		return result;
	}
	
	/**
	 * Map、List中的一个值：Map和List逐个转换，字符串、数字、布尔、字符、日期和byte[]原样保留，其他Bean通过toMap(Object)转换
	 * @param value
	 * @return Object
	 */
	private static Object toValue(Object value){
		if(value instanceof Map) return toMap((Map)value);
		if(value instanceof List) return toList((List)value);
		if(value instanceof String || value instanceof Number || value instanceof Boolean
				|| value instanceof Character || value instanceof Date || value instanceof byte[]) return value;
		return toMap(value);
	}
	
	/**
	 * 
	 * @Title: toSetMethodParameter 
	 * @Description: 参数解析,根据 type类型 和 value值 返回类型对象,随后给相应变量赋值
	 * @param type
	 * @param value
	 * @return Object
	 * @throws
	 */
	private static Object toSetMethodParameter(Class type, Object value)
	{
		if(value == null) return null;
		// A value that already is of the parameter type (or a subclass or implementation of it) is
		// passed as it is; only other values, and values for primitive parameters, are converted.
		if(!type.isInstance(value))
		{
			if(isEqual(type, String.class)) 
			{
				value = toString(value);
			}
			else if(isEqual(type, short.class) 
					|| isEqual(type, Short.class))
			{
				value = toShort(value);
			}
			else if(isEqual(type, byte.class)
					|| isEqual(type, Byte.class))
			{
				value = toByte(value);
			}
			else if(isEqual(type, char.class)
					|| isEqual(type, Character.class))
			{
				// Only a Character is accepted; strings convert to null.
				value = toChar(value);	
			}	
			else if(isEqual(type, int.class)
					|| isEqual(type, Integer.class))
			{
				value = toInt(value);
			} 
			else if(isEqual(type, long.class) 
					|| isEqual(type, Long.class)) 
			{
				value = toLong(value);
			} 
			else if(isEqual(type, double.class)
					|| isEqual(type, Double.class))
			{
				value = toDouble(value);	
			}
			else if (isEqual(type, float.class)
					|| isEqual(type, Float.class))
			{
				value = toFloat(value);
			}
			else if(isEqual(type, boolean.class)
					|| isEqual(type, Boolean.class))
			{
				value = toBoolean(value);	
			}
			else if (isEqual(type, Date.class)
					|| isEqual(type, Timestamp.class))
			{
				value = toDate(value);
				// A Timestamp parameter takes the same time
				if(value != null && isEqual(type, Timestamp.class)) value = new Timestamp(((Date)value).getTime());
			}
			else if(isEqual(type, byte[].class)) 
			{
				// The value's text is read as Base64.
				value = Base64.decode(value.toString());
			}
			else 
			{
				// Parameter types not listed here receive null.
				value = null;
			}
		}
		return value;
	}
	
	/**
	 * 
	 * @Title: toString 
	 * @Description: Object转换成String类
	 * @param value
	 * @return String
	 * @throws
	 */
	public static String toString(Object value){
		// Example: bytes {0x0A, 0xFF} give "0aff". Dates use the yyyy-MM-dd HH:mm:ss pattern.
		return (value instanceof Date ? 
				toString((Date)value) 
				: (value instanceof byte[] 
				                         ? toHex((byte[])value) 
				                        		 : value.toString()));
	}
	
	/**
	 * 
	 * @Title: toDate 
	 * @Description: Object转换成Date类
	 * @param value
	 * @return Date
	 * @throws
	 */
	private static Date toDate(Object value){
		// Text that does not fit yyyy-MM-dd HH:mm:ss gives null.
		return value instanceof Date? (Date)value : toDate(value.toString());
	}
	
	/**
	 * 
	 * @Title: toBoolean 
	 * @Description: Object转换成boolean类
	 * @param value
	 * @return Boolean
	 * @throws
	 */
	private static Boolean toBoolean(Object value)
	{
		if(value instanceof Boolean)
		{
			return (Boolean)value;
		}
		String str = value.toString();
		// Only "true" (in any case) or "1" count as true. "yes" or "2" give false.
		if(str.equalsIgnoreCase("true") || str.equals("1")) return true;
		else return false;
	}
	
	/**
	 * 
	 * @Title: toInt 
	 * @Description: Object转换成Integer类
	 * @param value
	 * @return Integer
	 * @throws
	 */
	private static Integer toInt(Object value){
		Integer i = null;
		if(value instanceof Integer) return (Integer) value;
		try {
			// Unparseable text gives null. For example, "12.5" yields null, not 12.
			i = Integer.valueOf(value.toString());
		} catch (Exception e) {
		}
		return i;
	}
	
	/**
	 * 
	 * @Title: toByte 
	 * @Description: Object转换成Byte类
	 * @param value
	 * @return Byte
	 * @throws
	 */
	private static Byte toByte(Object value){
		Byte i = null;
		if(value instanceof Byte) return (Byte) value;
		try {
			// Text out of byte range, for example "200", gives null.
			i = Byte.valueOf(value.toString());
		} catch (Exception e) {
			
		}
		return i;
	}
	
	/**
	 * 
	 * @Title: toChar 
	 * @Description: Object转换成Character类
	 * @param value
	 * @return Character
	 * @throws
	 */
	private static Character toChar(Object value){
		return value instanceof Character? (Character)value : null;
	}
	
	/**
	 * 
	 * @Title: toShort 
	 * @Description: Object转换成Short类
	 * @param value
	 * @return Short
	 * @throws
	 */
	private static Short toShort(Object value){
		Short i = null;
		if(value instanceof Short) return (Short) value;
		try {
			i = Short.valueOf(value.toString());
		} catch (Exception e) {
		}
		return i;
	}
	
	/**
	 * 
	 * @Title: toFloat 
	 * @Description: Object转换成Float类
	 * @param value
	 * @return Float
	 * @throws
	 */
	private static Float toFloat(Object value){
		Float d = null;
		if(value instanceof Float) return (Float) value;
		try {
			d = Float.valueOf(value.toString());
		} catch (Exception e) {
			
		}
		return d;
	}
	
	/**
	 * 
	 * @Title: toDouble 
	 * @Description: Object转换成Double类
	 * @param value
	 * @return Double
	 * @throws
	 */
	private static Double toDouble(Object value){
		Double d = null;
		if(value instanceof Double) return (Double) value;
		try {
			d = Double.valueOf(value.toString());
		} catch (Exception e) {
		}
		return d;
	}
	
	/**
	 * 
	 * @Title: toLong 
	 * @Description: Object转换成Long类
	 * @param value
	 * @return Long
	 * @throws
	 */
	private static Long toLong(Object value){
		Long d = null;
		if(value instanceof Long) return (Long) value;
		try {
			d = Long.valueOf(value.toString());
		} catch (Exception e) {
		}
		return d;
	}
	
	private static boolean isEqual(Class type, Class<?> clazz){
		// Class.toString prefixes classes with "class ", while primitives have no prefix. Once it
		// is stripped, both compare against getName. For example, byte[] becomes "[B".
		String typeName = type.toString();
		if(typeName.startsWith("class ")){
			typeName = typeName.substring("class ".length());
		}
		return typeName.equals(clazz.getName());
	}
}
