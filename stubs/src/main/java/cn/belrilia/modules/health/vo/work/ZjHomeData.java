// Stand-in for cn.belrilia.modules.health.vo.work.ZjHomeData, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work;

import lombok.Data;

/** 首页作业数据：名称与人数 */
@Data
public class ZjHomeData implements java.io.Serializable {
    private String name;
    private Integer num;
}
