/*
 * Access-ordered LinkedHashMap that evicts the least recently accessed entry once more than 100
 * entries are held. Every constructor ends at the same fixed capacity, and the overridden views
 * and size only delegate to LinkedHashMap.
 */
package com.dalvivik.android.datacounter.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LruCache2 extends LinkedHashMap
{
	private final int maxEntries;
	
	public LruCache2() {
		this( (byte) 0 );
	}
	
	private LruCache2( final byte unused ) {
		this( 100 );
	}
	
	// the requested size is not used; the capacity is fixed at 100 entries
	public LruCache2( final int maxEntries ) {
		// accessOrder true makes each get move its entry to the tail, so the head is always the
		// least recently used entry.
		super( 100 , 0.75f , true );
		this.maxEntries = 100;
	}
	
	@Override
	public final Set entrySet( ) {
		return super.entrySet( );
	}
	
	@Override
	public final Set keySet( ) {
		return super.keySet( );
	}
	
	@Override
	protected final boolean removeEldestEntry( final Map.Entry eldest ) {
		// LinkedHashMap calls this after each insertion; at 101 entries it returns true, the head
		// entry is dropped, and the size returns to 100.
		return ( size( ) > maxEntries );
	}
	
	@Override
	public final int size( ) {
		return super.size( );
	}
	
	@Override
	public final Collection values( ) {
		return super.values( );
	}
}
