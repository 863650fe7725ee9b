// Stand-in for cn.belrilia.modules.health.entity.work.informmanager.ContractInformTemplate, absent outside code: a contract-notice template of a post.
package cn.belrilia.modules.health.entity.work.informmanager;

import lombok.Data;

/** 合同告知模板 */
@Data
public class ContractInformTemplate implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long orgId;
    private Long informWorkId;
    private String workName;
    private String content;
    private Boolean isValid;
    private Long createBy;
    private java.util.Date createDate;
    private Long updateBy;
    private java.util.Date updateDate;
}
