/*
 * Holds one board record as three strings (tenant board id, tenant id and board name), each read
 * and written through a plain getter and setter with no checks.
 */
package com.jalretia.entity.principal;

public class Board {
    String TenantBoardId;
    String TenantId;
    String boardName;

    public String getTenantBoardId() {
        return TenantBoardId;
    }

    public void setTenantBoardId(String tenantBoardId) {
        TenantBoardId = tenantBoardId;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }
}
