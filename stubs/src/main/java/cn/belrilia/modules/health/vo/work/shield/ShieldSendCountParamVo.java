// Stand-in for cn.belrilia.modules.health.vo.work.shield.ShieldSendCountParamVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.shield;

import java.util.Date;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/** 发放统计查询 */
@Data
public class ShieldSendCountParamVo implements java.io.Serializable {
    private Long cid;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date beginDate;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date endDate;
    private String detailName;
    private Boolean exportFlag;
}
