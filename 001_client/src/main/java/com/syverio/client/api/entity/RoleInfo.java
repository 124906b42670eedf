/*
 * Mutable holder that the game fills through setters. Nothing is validated: the tests pass a
 * RoleInfo with no field set, so null ids and names and a level of 0 are passed on as they are.
 */
package com.syverio.client.api.entity;

/**
 * 角色信息<br/>
 * a game role, filled by the game and passed on to the channel and the statistics plugin
 */
public class RoleInfo {

	private String roleId;
	private String roleName;
	private int roleLevel;
	private String serverId;
	private String serverName;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
