// Stand-in for cn.belrilia.modules.health.vo.work.shield.ShieldSendCountVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.shield;

import java.util.Date;
import lombok.Data;

/** 发放统计行（导出时每次领取一行，否则按用品汇总） */
@Data
public class ShieldSendCountVo implements java.io.Serializable {
    private String proClass;
    private String detailName;
    private String func;
    private String shieldDesc;
    private String model;
    private String requiredName;
    private Integer num;
    private String unit;
    private Date sendTime;
    private String fetchName;
    private String countTime;
}
