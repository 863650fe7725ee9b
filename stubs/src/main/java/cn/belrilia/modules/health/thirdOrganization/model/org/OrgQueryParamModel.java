// Stand-in for cn.belrilia.modules.health.thirdOrganization.model.org.OrgQueryParamModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.model.org;

import java.util.List;
import lombok.Data;

/** 机构查询条件：orgTypes 为逗号分隔的类型标志（1 技术服务 2 体检 4/8 诊断鉴定） */
@Data
public class OrgQueryParamModel implements java.io.Serializable {
    private String name;
    private String orgTypes;
    private Integer page;
    private Integer rows;
    private Long loginUserAreaId;
    private Boolean isEnable;
    private Boolean isValid;
    private Boolean testData;
    private Byte businessStatus;
    private List<Long> orgIds;
    private Long provinceId;
    private Boolean isSuperUser;
    private Long cid;
    private Boolean canServiceInCurrentArea;
    private Boolean unLogout;
    private Boolean zjServiceOrg;
}
