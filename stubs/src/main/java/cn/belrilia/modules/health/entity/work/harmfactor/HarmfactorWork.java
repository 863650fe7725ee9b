// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.harmfactor;

import java.util.*;
import lombok.Data;

/** 岗位接触的危害因素 */
@Data
public class HarmfactorWork implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long workId;
    private String harmId;
    private String harmName;
    /** 接触方式 */
    private Byte contactType;
    private Long orgId;
    private String workName;
    private String harmNames;
    private Boolean isValid;
    private Long createBy;
    private java.util.Date createDate;
    private Long updateBy;
    private java.util.Date updateDate;
}
