// Stand-in for cn.belrilia.modules.health.enums.sys.PermissionDetailAreaEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.sys;

import lombok.Getter;

@Getter
public enum PermissionDetailAreaEnum {
    base(100L, 199L),
    work(200L, 299L),
    doc(300L, 399L);
    private final Long min;
    private final Long max;
    PermissionDetailAreaEnum(Long min, Long max) { this.min = min; this.max = max; }
}
