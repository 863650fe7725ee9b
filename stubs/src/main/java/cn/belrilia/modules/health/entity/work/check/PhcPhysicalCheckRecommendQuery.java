// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendQuery, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** 体检项目查询记录：isExport 已导出 */
@Data
public class PhcPhysicalCheckRecommendQuery implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Byte workState;
    private String workStateName;
    private String workName;
    private String specialWorks;
    private String[] specialWorkIds;
    private String harms;
    private String[] harmIds;
    private String harmAreaNames;
    private String mustChecks;
    private String chooseChecks;
    private Boolean isExport;
    private Long createBy;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date createDate;
}
