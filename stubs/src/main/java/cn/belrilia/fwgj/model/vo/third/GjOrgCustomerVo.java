// Stand-in for cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.model.vo.third;

import java.util.Date;
import lombok.Data;

/** 机构-企业签约（status 1 服务中 2 已解约 3 已续约/到期） */
@Data
public class GjOrgCustomerVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long orgId;
    private String orgName;
    private Date startDate;
    private Date endDate;
    private Integer status;
    private String cancelReason;
    private Date cancelTime;
    private Long createBy;
    private Date createTime;
}
