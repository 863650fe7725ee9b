// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.Date;
import lombok.Data;

/** 个人体检记录：checkType 1 上岗前 2 在岗 3 离岗 */
@Data
public class PhcPhysicalCheckData implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer checkType;
    private Date checkDate;
    private Long thirdOrgId;
}
