/*
 * Reads phone contacts from the system contacts provider, keeps only rows whose number passes
 * MPhoneNumber.checkPhoneNum, and stores the normalised number. getAllContacts builds a
 * number-keyed map, which contactConversion and getPhoneNumbers flatten into a list of items or a
 * list of numbers. queryContacts filters inside the provider with LIKE, while fuzzyQuery filters a
 * list already in memory. One lazily created instance is shared.
 */
package com.talnenix.kxtxmember.util.easy;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import com.talnenix.kxtxmember.ui.ContactItem;
import com.talnenix.kxtxmember.ui.KxtxMemberApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 
 * @description 
 * 
 * 本地联系人的读取、查询与转换
 * 
 */
public class MContacts {
	
	public static final String TAG = "MAllContacts";

	/**
	 * Holder idiom: the instance is created when getInstance first touches this class, and JVM
	 * class initialisation makes that happen exactly once.
	 */
	private static class SingletonClassInstance {
        private static final MContacts instance = new MContacts();
    }

	public static MContacts getInstance() {
        return SingletonClassInstance.instance;
    }
	
	private  MContacts() {
		
	}
	
	//==============方法定义区===================
	
	/**
	 * Title: getAllContacts
	 * 请求加载本地所有联系人,结构为:
	 * <"手机号", ContactItem>，重复的手机号码以最后一条为准
	 */
	public HashMap<String, ContactItem>  getAllContacts() {
		

		long startTime = System.currentTimeMillis();
		HashMap<String, ContactItem> localMap = new HashMap<String, ContactItem>();
		
		// 得到ContentResolver对象
		ContentResolver cr = KxtxMemberApplication.getInstance()
				.getContentResolver();

		// 取得电话本中开始一项的光标
		String[] PHONES_PROJECTION = new String[]{ Phone.NUMBER, Phone.DISPLAY_NAME };
		Cursor cursor = cr.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
		
		if (cursor != null) {
			
			try {
				
				int numberColumnIndex = cursor.getColumnIndex(Phone.NUMBER);
				int nameColumnIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);

				// Keys are normalised numbers, so rows such as "+86 138 0013 8000" and
				// "13800138000" collapse into one entry, and the row read later replaces the
				// earlier one.
				while (cursor.moveToNext()) {
					String address = cursor.getString(numberColumnIndex);// 取得电话号码
					String contactName = cursor.getString(nameColumnIndex);// 取得联系人名字
					
					address = MPhoneNumber.checkPhoneNum(address);
					if (address == null) {
						continue;
					}	
					
					localMap.put(address, new ContactItem(contactName, address));
				}
				
			} finally {
				
				// Closed in finally so the cursor is released even when reading a row throws.
				cursor.close();
			}
		}
		Log.e(TAG, "读取手机号耗时：" + (System.currentTimeMillis()-startTime) + "--"+localMap.size());
		
		return localMap;

	}
	
	
	/*
	 * 模糊匹配，手机或者姓名
	 * 
	 * */
	
	public ArrayList<ContactItem> fuzzyQuery(String key , ArrayList<ContactItem> mlist){
		ArrayList<ContactItem> mSearchList = new ArrayList<ContactItem>();
		// The key is quoted and compiled case-insensitively, so it is matched as literal
		// text.
		Pattern pName = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
		
		// The else-if chain tests name, then mobile, then nickName, so each item is added at most
		// once. An empty key matches every item, because an empty pattern is found in any string.
		for (int i = 0; i < mlist.size(); i++)
		{
		if (pName.matcher(mlist.get(i).name).find())
		{
		mSearchList.add(mlist.get(i));
		
		}else if(pName.matcher(mlist.get(i).mobile).find()){
			
			mSearchList.add(mlist.get(i));
		}else if(pName.matcher(mlist.get(i).nickName).find()){
			mSearchList.add(mlist.get(i));
		}
		
		}
		
		return mSearchList;
	}
	
	/**
	 * Title: queryContacts
	 * 模糊查询
	 */
	public ArrayList<ContactItem> queryContacts(String condition) {
		
		ArrayList<ContactItem> queryList = new ArrayList<ContactItem>();
		
		// 得到ContentResolver对象
		ContentResolver cr = KxtxMemberApplication.getInstance()
				.getContentResolver();

		// 取得电话本中开始一项的光标
		String[] PHONES_PROJECTION = new String[]{ Phone.NUMBER, Phone.DISPLAY_NAME };
		String likeArg = "%" + condition + "%";
		// The condition is bound inside %...%, so the provider matches it anywhere in the name or
		// raw number. Normalisation comes afterwards, so "13800" does not match a number stored as
		// "138 0013 8000".
		Cursor cursor = cr.query(Phone.CONTENT_URI, PHONES_PROJECTION, Phone.DISPLAY_NAME + " like ? or " + Phone.NUMBER + " like ?", new String[]{ likeArg, likeArg }, null);
		
		if (cursor ==  null) {
			
			return queryList;
		}
		
		try {
			
			int numberColumnIndex = cursor.getColumnIndex(Phone.NUMBER);
			int nameColumnIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);

			while (cursor.moveToNext()) {
				String address = cursor.getString(numberColumnIndex);// 取得电话号码
				String contactName = cursor.getString(nameColumnIndex);// 取得联系人名字
				
				address = MPhoneNumber.checkPhoneNum(address);
				if (address == null) {
					continue;
				}	

				// Unlike getAllContacts, results stay in cursor order and duplicate numbers are
				// not merged.
				queryList.add(new ContactItem(contactName, address));
			}
			
		} finally {
			
			cursor.close();
		}
		return queryList;

	}
	
	
	/**
	 * Title: contactConversion
	 * @desc 联系人转为列表，以应付list ui
	 * @param localMap
	 */
	public ArrayList<Object> contactConversion(HashMap<String, ContactItem> localMap) {
		
		ArrayList<Object> arrayList = new ArrayList<Object>();
		
		// Output order follows HashMap iteration and is therefore unspecified.
		Iterator<Map.Entry<String, ContactItem>> iter = localMap.entrySet()
				.iterator();

		while (iter.hasNext()) {
			Map.Entry<String, ContactItem> entry = iter.next();
				
			arrayList.add(entry.getValue());
		}
		
		return arrayList;
	}
	
	/**
	 * Title: getPhoneNumbers
	 * @desc  取得本地所有手机号
	 */
	public ArrayList<String> getPhoneNumbers(HashMap<String, ContactItem> hashMap) {
		Iterator<Map.Entry<String, ContactItem>> iter = hashMap.entrySet()
				.iterator(); 
		
		
		ArrayList<String>  requestList = new ArrayList<String>();
		while (iter.hasNext()) {
			Map.Entry<String, ContactItem> entry = iter.next();
			
			// The keys are already the normalised numbers produced when the map was built.
			requestList.add(entry.getKey());
		}
		
		return requestList;
	}

}
