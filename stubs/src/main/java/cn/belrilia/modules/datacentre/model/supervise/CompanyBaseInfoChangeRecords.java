// Stand-in for cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.supervise;

import java.util.Date;
import lombok.Data;

/** 企业基础信息变更记录 */
@Data
public class CompanyBaseInfoChangeRecords implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String operator;
    private Integer changeType;
    private String beforeValue;
    private String afterValue;
    private Long createBy;
    private Date createDate;
}
