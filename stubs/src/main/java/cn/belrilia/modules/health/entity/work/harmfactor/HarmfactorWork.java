// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork, absent outside code: the harm-factor record of a post.
package cn.belrilia.modules.health.entity.work.harmfactor;

import lombok.Data;

/** 岗位危害因素主记录 */
@Data
public class HarmfactorWork implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long workId;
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
