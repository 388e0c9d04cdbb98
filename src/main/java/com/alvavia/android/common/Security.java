/*
 * Encrypts and decrypts strings with a DES key built from Constant.SECURITY_KEY1 and an
 * initialization vector from Constant.SECURITY_KEY2; the cipher and key-factory names also come
 * from Constant. encode turns UTF-8 text into Base64 ciphertext, and decode reverses both steps. A
 * round trip therefore works only when both methods run with the same constants and the same
 * default charset for the key bytes. Both methods print the checked crypto and encoding exceptions
 * and return "" instead of throwing, so a caller cannot tell an error from empty output.
 */
package com.alvavia.android.common;

import com.alvavia.android.bdp.util.bean.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Security {
	
	/**
	 * 加密
	 * @param String -待加密的内容
	 * @return String 加密后的内容
	 */
	public static String encode(String content){
            try { 
            	byte[] encryptResultBytes = null;
                // getBytes() uses the platform default charset. DESKeySpec uses only the first 8
                // bytes and throws InvalidKeyException if fewer are given.
                DESKeySpec desKeySpec = new DESKeySpec(Constant.SECURITY_KEY1.getBytes()); 
                SecretKeyFactory keyFactory= SecretKeyFactory.getInstance(Constant.SECURITY_NAME);	                                                                                                                                                                                                    
                Key key = keyFactory.generateSecret(desKeySpec);
                Cipher cipher = Cipher.getInstance(Constant.SECURITY_ALGORITHM_DES);		               											
                // The IV is fixed, so encrypting the same content twice gives identical output.
                // Its length must suit the block size the cipher expects, or init throws
                // InvalidAlgorithmParameterException.
                IvParameterSpec iv = new IvParameterSpec(Constant.SECURITY_KEY2.getBytes());                                                                                                                                                                                  
                cipher.init(Cipher.ENCRYPT_MODE, key,iv); 
                // The plaintext is encoded as UTF-8 so that decode's UTF-8 constructor restores
                // non-ASCII text, such as the Chinese in the main sample. Unlike decode, there is
                // no input guard here: a null content throws NullPointerException, which none of
                // the catch clauses handle.
                encryptResultBytes = cipher.doFinal(content.getBytes("utf-8"));

                // Base64 output is ASCII, so converting it to bytes and back to a String leaves it
                // unchanged.
                return new String(Base64.encode(encryptResultBytes).getBytes() ,"utf-8");
            } catch (InvalidKeyException e) {
                    e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                    e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
            } catch (BadPaddingException e) {
                    e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
            }
            // Reached only after a caught exception. decode also returns "" for empty input, so
            // the two cases look the same.
            return "";
	}
	 
	/**
	 * 解密
	 * @param String -待解密內容
	 * @return String 解密后的内容
	 */
	public static String decode(String content){
            // Null or empty input skips decryption and yields "", so decode(encode(x)) is ""
            // whenever encode failed.
            if(content !=null && !"".equals(content)){
                try { 
                	// Base64 is undone first, reversing the last step of encode.
                	byte[] encryptResultBytes = Base64.decode(content);                           
                    DESKeySpec desKeySpec = new DESKeySpec(Constant.SECURITY_KEY1.getBytes()); 
                    SecretKeyFactory keyFactory= SecretKeyFactory.getInstance(Constant.SECURITY_NAME);	                                                                                                                                                                                                    
                    Key key = keyFactory.generateSecret(desKeySpec);
                    Cipher cipher = Cipher.getInstance(Constant.SECURITY_ALGORITHM_DES);		               											
                    IvParameterSpec iv = new IvParameterSpec(Constant.SECURITY_KEY2.getBytes());                                                                                                                                                                                  
                    // The key and IV are rebuilt from the same constants as in encode. If either
                    // differs from the encrypting side, doFinal fails or returns the wrong bytes.
                    cipher.init(Cipher.DECRYPT_MODE, key,iv); 
                    encryptResultBytes = cipher.doFinal(encryptResultBytes);
                    
                    return new String(encryptResultBytes,"utf-8");
                } catch (InvalidKeyException e) {
                        e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                } catch (InvalidKeySpecException e) {
                        e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                } catch (BadPaddingException e) {
                        e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                }
            }
            return "";
    }
	
	/**
	 * Takes no parameters, so it is not a JVM entry point and runs only when called directly. It
	 * performs a round-trip check and prints the input, the ciphertext and the decrypted text.
	 */
	public static void main(){
		//测试--DES对称加密解密传输数据
		String dataPrewrite = "{\"deviceid\":\"AB32898989302943\",\"model\":\"G7\", " +
				"\"time\":\"2012-07-27 10:10:00\", \"number\":123456, " +
				"\"desc\":\"中文是23a否支b持Abc\"}";
		String dataEncoded = encode(dataPrewrite);  //加密内容
		// When both calls succeed, dataDecoded equals dataPrewrite, Chinese characters included,
		// because of the UTF-8 handling on each side.
		String dataDecoded = decode(dataEncoded);   //解密内容
		
		System.out.print(""+ dataPrewrite);
		System.out.print("加密后数据："+ dataEncoded);
		System.out.print("解密后数据："+ dataDecoded);
		
	}
	 
}
