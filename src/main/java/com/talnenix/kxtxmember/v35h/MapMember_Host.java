package com.talnenix.kxtxmember.v35h;

/**
 * The member home's map tab. The map of the member's order vehicles is MapMember; this is that
 * fragment under the name the home screen hosts.
 */
public class MapMember_Host extends MapMember {
}
