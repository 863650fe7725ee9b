// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserReportQuery, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 职业病人上报查询 */
@Data
public class PhcDiseaserReportQuery implements java.io.Serializable {
    private Long cid;
    private Byte status;
    private Long checkId;
}
