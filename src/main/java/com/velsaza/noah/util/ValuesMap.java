/*
 * Keeps a multimap from String keys to ArrayLists of String values on top of a raw HashMap: put
 * appends to the key's list and creates the list on first use, and the read methods return either
 * that live list or copies of it. Values are never replaced or deduplicated, so put("a","x") twice
 * leaves ["x","x"] under "a". Lists handed out by get, put, values and entrySet are the stored
 * objects, so changing them changes the map.
 */
package com.velsaza.noah.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/*
 * 对HashMap的封装
 * 一个键可对应多个String值
 */

public class ValuesMap {
    /*
     * 内部存储空间
     */
    private HashMap _oHashMap = null;

    /**
     * 构造方法
     */
    public ValuesMap() {
        _oHashMap = new HashMap();
    }

    /**
     * 清空所有Map有效数据
     */
    public void clear() {
        _oHashMap.clear();
    }

    /**
     * 判断是否存在指定key
     *
     * @param key
     * @return
     */
    public boolean containsKey(String key) {
        return _oHashMap.containsKey(key);
    }

    /**
     * 键值对集合
     *
     * @return
     */
    public Set entrySet() {
        return _oHashMap.entrySet();
    }

    /**
     * 获取键名为key的值列表
     *
     * @param key
     * @return
     */
    public List get(String key) {
        // Returns the stored list itself, or null when the key was never put or has been removed;
        // the cast relies on every value being a List, as put stores them.
        return (List) _oHashMap.get(key);
    }

    /**
     * 判断Map是否为空
     *
     * @return
     */
    public boolean isEmpty() {
        return _oHashMap.isEmpty();
    }

    /**
     * 获取键
     *
     * @return
     */
    public Set keySet() {
        return _oHashMap.keySet();
    }

    /**
     * 获取键集合
     *
     * @return
     */
    public String[] getKeys() {
        // HashMap.keySet never returns null, so the result is an array, of length 0 for an empty
        // map.
        Set set = _oHashMap.keySet();
        if (set != null) {
            String[] keyList = (String[]) set.toArray(new String[0]);
            return keyList;
        }
        return null;
    }

    /**
     * 放入数据
     *
     * @param key   键
     * @param value 数据值
     * @return 该键对应的值列表
     */
    public List put(String key, String value) {
        List listValue = null;
        // A null key is accepted here, since HashMap allows one.
        if ((listValue = (List) _oHashMap.get(key)) == null) {
            listValue = new ArrayList();
            _oHashMap.put(key, listValue);
        }

        listValue.add(value);
        return listValue;
    }

    /**
     * 移除指定值
     *
     * @param key 键
     * @return 指定值
     */
    public Object remove(String key) {
        // Drops the key together with its whole list and returns that list, or null if the key was
        // absent.
        return _oHashMap.remove(key);
    }

    /**
     * Map大小
     *
     * @return
     */
    public int size() {
        return _oHashMap.size();
    }

    /**
     * 获取所有数据值
     *
     * @return
     */
    public Collection values() {
        return _oHashMap.values();
    }

    /**
     * 区别于get方法：
     * 返回在该key中的String[]型值
     *
     * @param inParam
     * @return 如果值不存在或为空，返回null
     */
    public String[] getValues(String inParam) {
        List listValue = get(inParam);
        if (listValue != null) {
            String[] sList = (String[]) listValue.toArray(new String[0]);
            // A list emptied through the live reference from get or put is reported as null, the
            // same as a missing key.
            if (sList.length == 0) {
                return null;
            } else {
                return sList;
            }
        } else {
            return null;
        }
    }

    /**
     * 主要应对一个参数名对应一个值的情况，返回第一个值
     *
     * @param inParam
     * @return
     */
    public String getValue(String inParam) {
        List listValue = get(inParam);
        // ArrayList keeps insertion order, so after put("k","a") and put("k","b") this returns
        // "a".
        if (listValue != null && listValue.size() > 0) {
            return (String) listValue.get(0);
        } else {
            return null;
        }
    }
}
