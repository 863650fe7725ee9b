// Stand-in for cn.belrilia.modules.health.supervise.model.supervisionlaw.ExLawListModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import java.util.Date;
import lombok.Data;

/** 执法信息 */
@Data
public class ExLawListModel implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String lawName;
    private Date lawDate;
}
