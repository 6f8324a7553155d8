/*
 * Keeps a process-wide, ordered list of credential suppliers and answers lookups by asking them in
 * the order they were added. Adding a supplier and looking up share one read-write lock, so
 * lookups can run together while an addition waits for exclusive access.
 */
package com.dallalix.ctsp.authz;

import com.dallalix.ctsp.authz.entity.Authentication;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * 认证凭证持有者
 */
public final class AuthenticationHolder {

	/**
	 * 认证凭证提供者集合
	 */
	private static final List<AuthenticationSupplier> SUPPLIERS = new ArrayList<>();

	/**
	 * 读写多线程锁
	 */
	private static final ReadWriteLock LOCK = new ReentrantReadWriteLock();

	/**
	 * 根据提供者获取认证凭据
	 * 
	 * @param function
	 * @return
	 */
	private static Optional<Authentication> get(Function<AuthenticationSupplier, Authentication> function) {
		LOCK.readLock().lock();
		try {
			// The stream is lazy: suppliers after the first non-null credential are never called,
			// and an empty list or all-null results give an empty Optional.
			return SUPPLIERS.stream().map(function).filter(Objects::nonNull).findFirst();
		} finally {
			LOCK.readLock().unlock();
		}
	}

	/**
	 * 获取最新的有效的当前认证凭据
	 * 
	 * @return
	 */
	public static Optional<Authentication> get() {

		return get(Supplier::get);
		
	}


	/**
	 * 添加认证凭证提供者
	 * 
	 * @param supplier
	 */
	public static void addSupplier(AuthenticationSupplier supplier) {
		// The write lock keeps additions from changing the list while a lookup is iterating it.
		LOCK.writeLock().lock();
		try {
			SUPPLIERS.add(supplier);
		} finally {
			LOCK.writeLock().unlock();
		}
	}

}
