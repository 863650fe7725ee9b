// Stand-in for cn.belrilia.fwgj.entity.thirdGj.ThirdGjOrgAuditLog, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.entity.thirdGj;

import java.util.Date;
import lombok.Data;

/** 签约审核日志（type 1 签约 2 解约） */
@Data
public class ThirdGjOrgAuditLog implements java.io.Serializable {
    private Long id;
    private Long gjOrgCustomerId;
    private Integer type;
    private String content;
    private String operatorName;
    private Date createTime;
}
