package com.ixdania.dao;

/*
 * 提供存取和查询姓名的操作接口
 **/
public interface ChineseNameDao {
	/**
	 * 检查姓是否存在
	 * @param firstname
	 * @return true:存在,false:不存在
	 */
	public boolean firstNameExist(String firstname);
	
	/**
	 * 检查名是否存在
	 * @param lastname
	 * @return true:存在,false:不存在
	 */
    public boolean lastNameExist(String lastname) ;
    
    /**
     * 尝试往集合插入姓
     * @param firstname
     */
    public boolean firstNameInsert(String firstname) ;
    
    /**
     * 尝试往集合插入名
     * @param lastname
     */
    public boolean lastNameInsert(String lastname) ;
}
