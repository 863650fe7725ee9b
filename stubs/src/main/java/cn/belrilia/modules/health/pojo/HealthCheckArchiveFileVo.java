// Stand-in for cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.pojo;

import java.util.Date;
import lombok.Data;

/** 体检结果汇总行 */
@Data
public class HealthCheckArchiveFileVo implements java.io.Serializable {
    private Long checkId;
    private Date checkDate;
    private String thirdOrg;
    private Integer staffCount;
}
