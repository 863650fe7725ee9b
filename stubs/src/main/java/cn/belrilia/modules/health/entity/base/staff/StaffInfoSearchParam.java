// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam, absent outside code; the staff list search.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;
import java.util.List;
import cn.belrilia.common.framework.jqgrid.JqGridParam;

@Data
public class StaffInfoSearchParam implements java.io.Serializable {
    private Long cid;
    private Boolean isThirdParty;
    private Byte outsource;
    private Boolean isSeniorSearch;
    private String searchKey;
    private Long orgId;
    private List<Long> orgIds = new ArrayList<>();
    private List<Long> staffInfoIdList = new ArrayList<>();
    private Long workRoleInfoId;
    private Byte workStatus;
    private cn.belrilia.common.framework.jqgrid.JqGridParam jqGridParam;
    private List<Long> cidList;
    private List<String> idCardList;
    private List<Long> staffIds;
}
