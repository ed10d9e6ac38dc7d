-- The fair's database, as the app's SQL reads it (columns in the order it reads them by index).
-- Dates stay dates: with DateStyle ISO, MDY the app's 05-Dec-2019, 12-5-2019 and 2019-12-5 are one day.

create table version_table (
    ver text,
    message text
);
insert into version_table values ('ver 1.5', 'A new version of Saras Mela is out. Please update the app.');

create table app_user_table (
    user_id text primary key,
    password text,
    utype text,
    active integer,
    name text
);

create table m_stall (
    product_cat text,
    stall_no integer,
    stall_cat text,
    product_name text,
    name text,
    mobile text,
    is_sell integer
);

create table sale_entry (
    product_cat text,
    stall_no integer,
    sale_date date,
    amount numeric,
    entry_by text,
    entry_date timestamp
);

create table foot_fall_entry (
    foot_fall_date date,
    total_footfall integer,
    entry_by text,
    entry_date timestamp
);

create table vo_hns_version (
    ver text,
    release_date date
);
insert into vo_hns_version values ('ver 1.5', '2019-11-25');

create table vo_hns_user_table (
    user_id text
);

create function getdate() returns timestamp as 'select localtimestamp' language sql;
